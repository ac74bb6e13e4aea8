package com.evberen.common.javafx.components.menus;

import com.evberen.common.utils.ShellUtils;

import de.jangassen.MenuToolkit;
import de.jangassen.platform.mac.MacNativeAdapter;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.scene.Parent;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import javax.inject.Singleton;

import org.controlsfx.control.action.Action;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class MacOsMenuUtils {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MacOsMenuUtils.class);
	private static final  String DEFAULT_APP_NAME = "java";
	
	private  String appName;
	
	private  MenuToolkit menuToolkit;
	private MenuBar menuBar;
	private Menu appMenu;

	/**
	 * Never null, but its groups stay null until createApplicationMenu runs, which happens only on
	 * macOS.
	 */
	private AppMenuItems appMenuItems = new AppMenuItems();

	/**
	 * True once the menus have been handed to the native macOS menu bar.
	 */
	private boolean nativeMenuBarInstalled;

	/**
	 * Default constructor
	 */
	public MacOsMenuUtils() {
		// Runs on every OS, even though the toolkit is used only on macOS paths.
		menuToolkit = MenuToolkit.toolkit();
	}


	/**
	 * @return the menuBar
	 */
	private MenuBar getMenuBar() {
		return menuBar;
	}


	private AppMenuItems getAppMenuItems() {
		return appMenuItems;
	}


	/**
	 * Moves the about, settings and exit items from their usual menus into the macOS application menu
	 * and sets their macOS texts and accelerators.
	 */
	private void setApplicationMenuItems() {
		// False off macOS and before buildMacOSAppMenu, so restoreMacOSAppMenu is then a no-op.
		if (appMenuItems.isInitialised()) {
			MenuItem aboutItem = appMenuItems.getAbout().getMenuItem();
			Action aboutAction = appMenuItems.getAbout().getAction();
			Menu aboutMenuItemHolder = appMenuItems.getAbout().getParent();
			MenuItem settingsItem = appMenuItems.getSettings().getMenuItem();
			Action settingsAction = appMenuItems.getSettings().getAction();
			Menu settingsMenuItemHolder = appMenuItems.getSettings().getParent();
			MenuItem exitItem = appMenuItems.getExit().getMenuItem();
			Action exitAction = appMenuItems.getExit().getAction();
			Menu exitItemHolder = appMenuItems.getExit().getParent();
			// Take the items off their usual menus before placing them in the application menu
			aboutMenuItemHolder.getItems().remove(aboutItem);
			settingsMenuItemHolder.getItems().remove(settingsItem);
			exitItemHolder.getItems().remove(exitItem);
						
			// Texts and accelerators go on the Action, not the MenuItem. removeMacOSAppMenu resets
			// only the accelerators, so the "About" and "Quit" texts remain.
			aboutAction.setText("About "+appName);
			settingsAction.setAccelerator(new KeyCodeCombination(KeyCode.COMMA, KeyCombination.META_DOWN));
			exitAction.setText("Quit "+appName);
			exitAction.setAccelerator(new KeyCodeCombination(KeyCode.Q, KeyCombination.META_DOWN));
									
			//quit, hide and preferences have accelerators setup
			appMenu = new Menu(DEFAULT_APP_NAME, null, 
					aboutItem,
					new SeparatorMenuItem(),
					settingsItem,
					new SeparatorMenuItem(),
					menuToolkit.createHideMenuItem(appName),
					menuToolkit.createHideOthersMenuItem(),
					menuToolkit.createUnhideAllMenuItem(),
					new SeparatorMenuItem(),
					exitItem);
			// Each call builds a new Menu and replaces appMenu. This lets restoreMacOSAppMenu
			// rebuild it after removeMacOSAppMenu.
			menuToolkit.setApplicationMenu(appMenu);
		}	
	}
	
	
	/**
	 * Records the application menu items and builds the application menu from them.
	 * 
	 * @param aboutMenuItem
	 * @param settingsMenuItem
	 * @param exitMenuItem
	 */
	private void createApplicationMenu(MenuItemGroup aboutMenuItem, MenuItemGroup settingsMenuItem, MenuItemGroup exitMenuItem) {
		LOGGER.info("NSMenuFX version: 3.1.0-javafx22");
		LOGGER.info("JFA version: 1.2.0-jna515");
		LOGGER.info("JNA version: 5.15.0");
		// Cleared first and flagged initialised last, so a repeated call never mixes old and new
		// groups.
		appMenuItems.clear();
		appMenuItems.setAbout(aboutMenuItem);
		appMenuItems.setSettings(settingsMenuItem);
        appMenuItems.setExit(exitMenuItem);
        appMenuItems.setInitialised(true);
        setApplicationMenuItems();	
	}
	

	/**
	 * appName and menuBar are stored on every OS. All three groups and their parent menus must be
	 * non-null on macOS, or setApplicationMenuItems throws.
	 */
	public void buildMacOSAppMenu(String appName, MenuBar mainMenu, MenuItemGroup aboutMenuItem, MenuItemGroup settingsMenuItem, MenuItemGroup exitMenuItem) {
		this.appName = appName;
		menuBar = mainMenu;
		if (ShellUtils.isMacOS()) {
			createApplicationMenu(aboutMenuItem, settingsMenuItem, exitMenuItem);
		}
	}
	
	
	/**
	 * Puts the menus on the native macOS menu bar above the top of the main screen if the native adapter
	 * is available; if not, the menus are left in the main window. <br><br>
	 *
	 * Once installed, the JavaFX menu bar is removed from its parent Pane, or hidden and unmanaged if its
	 * parent is not a Pane.
	 */
	public void installNativeMenuBar() {
		// Does nothing until buildMacOSAppMenu has run on macOS, because appMenu is only created
		// there.
		if (ShellUtils.isMacOS() && menuBar != null && appMenu != null) {
			if (!MacNativeAdapter.isAvailable()) {
				LOGGER.warn("Native menu bar unavailable, menus will remain in the window.");
				return;
			}

			// appMenu goes first so it becomes the macOS application menu, and the window's menus
			// follow in their existing order.
			List<Menu> menus = new ArrayList<>();
			menus.add(appMenu);
			menus.addAll(menuBar.getMenus());
			MacNativeAdapter.getInstance().setMenuBar(menus);
			// The native menu bar has been set above, so JavaFX must not use the system menu bar itself
			menuBar.setUseSystemMenuBar(false);

			// Detach the bar from the scene so the menus only appear on the native menu bar
			Parent barParent = menuBar.getParent();
			if (barParent instanceof Pane) {
				((Pane) barParent).getChildren().remove(menuBar);
			} else {
				// Cannot detach from an unexpected parent type, so hide the bar instead
				LOGGER.warn("Menu bar parent is {}, not a Pane - leaving it in the scene. "
						+ "Accelerators will be dispatched twice; see #206.",
						barParent == null ? "null" : barParent.getClass().getName());
				menuBar.setVisible(false);
				menuBar.setManaged(false);
			}
			// Set in both branches. addModalBehaviour relies on it once the bar has left the scene
			// or been hidden.
			nativeMenuBarInstalled = true;
			LOGGER.info("Installed the native macOS menu bar with {} menus.", menus.size());
		}
	}


	/**
	 * @return true once the menus have been handed to the native macOS menu bar.
	 */
	public boolean isNativeMenuBarInstalled() {
		return nativeMenuBarInstalled;
	}


	/**
	 * about goes back at index 0, but settings and exit are appended, so they end up last in their
	 * menus. appMenu is non-null here because initialised is only true after it is built.
	 */
	public void removeMacOSAppMenu() {
		if (appMenuItems.isInitialised()) {
			MenuItem aboutItem = appMenuItems.getAbout().getMenuItem();
			Menu aboutMenuItemHolder = appMenuItems.getAbout().getParent();
			MenuItem settingsItem = appMenuItems.getSettings().getMenuItem();
			Action settingsAction = appMenuItems.getSettings().getAction();
			Menu settingsMenuItemHolder = appMenuItems.getSettings().getParent();
			MenuItem exitItem = appMenuItems.getExit().getMenuItem();
			Action exitAction = appMenuItems.getExit().getAction();
			Menu exitItemHolder = appMenuItems.getExit().getParent();

			appMenu.getItems().removeAll(aboutItem, settingsItem, exitItem);
			settingsAction.setAccelerator(new KeyCodeCombination(KeyCode.S, KeyCombination.CONTROL_DOWN, KeyCombination.ALT_DOWN));
			exitAction.setAccelerator(new KeyCodeCombination(KeyCode.F4, KeyCombination.CONTROL_DOWN));
			aboutMenuItemHolder.getItems().add(0, aboutItem);
			settingsMenuItemHolder.getItems().add(settingsItem);
			exitItemHolder.getItems().add(exitItem);
		}
		
	}


	public void restoreMacOSAppMenu() {
		setApplicationMenuItems();
	}
	
	
	/**
	 * Add behaviour for this window being focussed. Also need to turn off/on any Menubar menus if present,
	 * as they are prevented from being used by the modal dialogue.
	 * 
	 * @param stage
	 */
	public void addModalBehaviour(Stage stage) {
		if (ShellUtils.isMacOS()) {
			// Each call adds another listener, so passing the same stage twice toggles everything
			// twice. Reading isFocused below revalidates the property, so the listener fires again
			// on the next change.
			stage.focusedProperty().addListener((InvalidationListener) (e) -> {
				// Only acts when the menus live on the system or native bar. Menus inside the
				// window are left alone.
				if (getMenuBar() != null && (getMenuBar().isUseSystemMenuBar() || isNativeMenuBarInstalled())) {
					if (!stage.isFocused()) {
						getMenuBar().getMenus().forEach((m) -> m.setVisible(false));  
					}
					else {
						getMenuBar().getMenus().forEach((m) -> m.setVisible(true));
					}
					// Reached only after buildMacOSAppMenu has set menuBar, which on macOS also
					// fills appMenuItems, so the groups are non-null.
					disableMacOSAppMenuItems(!stage.isFocused());
				}
			});	
		}
	}
	
	
	/**
	 * Disable/enable the items on the default OS menu by disconnecting them from, or reconnecting them to,
	 * their Actions. This prevents the platform specific menu items from handling events when a window of
	 * this type does not have focus.
	 *
	 * @param disable
	 */
	public void disableMacOSAppMenuItems(boolean disable) {
		// Requires initialised groups. The items stay visible but do nothing while disconnected.
		if (disable) {
			// Disconnect each menu item from its Action
			getAppMenuItems().getAbout().getMenuItem().setOnAction(null);
			getAppMenuItems().getSettings().getMenuItem().setOnAction(null);
			getAppMenuItems().getExit().getMenuItem().setOnAction(null);
		}
		else {
			// Reconnect each menu item to its Action
			getAppMenuItems().getAbout().getMenuItem().setOnAction(getAppMenuItems().getAbout().getAction()); 
			getAppMenuItems().getSettings().getMenuItem().setOnAction(getAppMenuItems().getSettings().getAction()); 
			getAppMenuItems().getExit().getMenuItem().setOnAction(getAppMenuItems().getExit().getAction()); 
		}
	}
	
	
	public class AppMenuItems {
		private MenuItemGroup about;
		private MenuItemGroup settings;
		private MenuItemGroup exit;
		private boolean initialised;
		  /**
		   * @return the about
		   */
		  public MenuItemGroup getAbout() {
		    return about;
		  }
		  /**
		   * @param about the about to set
		   */
		  public void setAbout(MenuItemGroup about) {
		    this.about = about;
		  }
		  /**
		   * @return the settings
		   */
		  public MenuItemGroup getSettings() {
		    return settings;
		  }
		  /**
		   * @param settings the settings to set
		   */
		  public void setSettings(MenuItemGroup settings) {
		    this.settings = settings;
		  }
		  /**
		   * @return the exit
		   */
		  public MenuItemGroup getExit() {
		    return exit;
		  }
		  /**
		   * @param exit the exit to set
		   */
		  public void setExit(MenuItemGroup exit) {
		    this.exit = exit;
		  }
		  /**
		   * @return the initialised
		   */
		  public boolean isInitialised() {
		    return initialised;
		  }
		  /**
		   * @param initialised the initialised to set
		   */
		  public void setInitialised(boolean initialised) {
		    this.initialised = initialised;
		  }

		  /**
		   * After this, getters return null until the setters run again.
		   */
		  public void clear() {
			  initialised = false;
			  about = null;
			  settings = null;
			  exit = null;
		  }
	}
	
	
	/**
	 * Holds a MenuItem and its associated Action, plus its parent (the Menu that normally contains
	 * the MenuItem).
	 */
	public class MenuItemGroup {
	    /**
	     * An inner, non-static class, so callers create it through an instance, as utils.new
	     * MenuItemGroup(...).
	     */
	    private MenuItem menuItem;
	    private Action action;
	    private Menu parent;
	    
	    public MenuItemGroup(MenuItem menuItem, Action action, Menu parent) {
	      this.menuItem = menuItem;
	      this.action = action;
	      this.parent = parent;
	    }

	    /**
	     * @return the menuItem
	     */
	    public MenuItem getMenuItem() {
	      return menuItem;
	    }

	    /**
	     * @return the action
	     */
	    public Action getAction() {
	      return action;
	    }

	    /**
	     * @return the parent
	     */
	    public Menu getParent() {
	      return parent;
	    }
	  
	}

}
