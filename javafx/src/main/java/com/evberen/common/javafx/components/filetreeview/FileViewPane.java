/*
 * Composite file browser that places a row of shortcut buttons above a scroll pane holding a
 * FileTreeView. Selection, file filter and directory opening are all delegated to that tree, so
 * the pane keeps no state beyond its child nodes. The buttons call the tree's openDirectory with a
 * path derived from the "user.home" system property.
 */
package com.evberen.common.javafx.components.filetreeview;

import com.evberen.common.javafx.utils.CssFxUtils;

import java.io.File;
import java.io.FileFilter;

import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.MultipleSelectionModel;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

public class FileViewPane extends VBox {
	private HBox controlsLayout;
	private ScrollPane scrollPane;
	
	private Button homeDirButton = new Button();
	private Button desktopDirButton;

	private FileTreeView fileTreeView;

	public FileViewPane() {
		homeDirButton.setTooltip(new Tooltip("Open user's home directory"));
		homeDirButton.setOnAction((event) -> openHomeDirAction(event));
		homeDirButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.HOME).size(18));

		desktopDirButton = new Button();
		desktopDirButton.setTooltip(new Tooltip("Open desktop directory"));
		desktopDirButton.setOnAction((event) -> openDesktopDirAction(event));
		desktopDirButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.DESKTOP).size(18));
		
		controlsLayout = new HBox();
		controlsLayout.getChildren().addAll(homeDirButton, desktopDirButton);

		scrollPane = new ScrollPane();
		
		// Both fit flags make the tree fill the scroll pane's viewport instead of keeping its
		// preferred size.
		scrollPane.setFitToHeight(true);
		scrollPane.setFitToWidth(true);
		
		fileTreeView = new FileTreeView();
		scrollPane.setContent(fileTreeView);
		
		
		getChildren().addAll(controlsLayout, scrollPane);
		// Lets the scroll pane take all vertical space left after the button row.
		VBox.setVgrow(scrollPane, Priority.ALWAYS);
		
		getStyleClass().add("file-tree-pane");
		CssFxUtils.loadCssFile(this, "FileTreePane.css");
	}

	public File getSelectedFile() {
		// Returns the selected node's File, or null when nothing is selected. The tree is in
		// single selection mode, so at most one node is selected.
		TreeItem<File> selectedItem = getSelectionModel().getSelectedItem();
		
		if (selectedItem != null) {
			return selectedItem.getValue();
		}
		
		return null;
	}

	public MultipleSelectionModel<TreeItem<File>> getSelectionModel() {
		return getFileTreeView().getSelectionModel();
	}

	public FileFilter getFileFilter() {
		return getFileTreeView().getFileFilter();
	}

	public void setFileFilter(FileFilter fileFilter) {
		getFileTreeView().setFileFilter(fileFilter);
	}

	public void openDirectory(File dir) {
		fileTreeView.openDirectory(dir);
	}
	
	public void openHomeDirAction(ActionEvent event) {
		String property = System.getProperty("user.home");
		File homeFile = new File(property);
		fileTreeView.openDirectory(homeFile);
	}
	
	public void openDesktopDirAction(ActionEvent event) {		
		// The desktop path is the home directory with "/Desktop" appended, so "/home/me" becomes
		// "/home/me/Desktop". openDirectory expands and selects only the path elements it finds in
		// the tree.
		String property = System.getProperty("user.home") + "/Desktop";
		fileTreeView.openDirectory(new File(property));
	}

	
	protected FileTreeView getFileTreeView() {
		return fileTreeView;
	}
}
