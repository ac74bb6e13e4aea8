/*
 * Drives the shared view components in real windows: a Plotly chart in a web view, the file tree,
 * the 3D viewer's mouse handlers, and the macOS menu helper. It also covers smaller helpers for
 * style toggling, glyph fonts, materials and camera pick rays. Most steps run inside lambdas
 * passed to Fx.run or Fx.call. Results that arrive later are awaited outside those lambdas: the
 * chart reports through futures completed by its JavaScript bridge, and the enter and exit events
 * come from real mouse moves, with sleeps and a thread-safe list. Each test closes or hides the
 * window it opens.
 */
package com.evberen.common.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.javafx.components.chart.PlotlyWebViewChart;
import com.evberen.common.javafx.components.filetreeview.FileTreeCell;
import com.evberen.common.javafx.components.filetreeview.FileViewPane;
import com.evberen.common.javafx.components.fxviewer.FXViewer;
import com.evberen.common.javafx.components.fxviewer.handler.AbstractViewerHandler;
import com.evberen.common.javafx.components.fxviewer.handler.EventType;
import com.evberen.common.javafx.components.fxviewer.handler.ViewerEvent;
import com.evberen.common.javafx.components.menus.MacOsMenuUtils;
import com.evberen.common.javafx.eventhandlers.ToggleStyleClassOnClick;
import com.evberen.common.javafx.mafont.MAFont;
import com.evberen.common.javafx.material.MaterialFactory;
import com.evberen.common.javafx.scene.AdvCameraService;
import com.evberen.common.javafx.scene.AdvParallelCamera;
import com.evberen.common.javafx.scene.AdvPerspectiveCamera;
import com.evberen.common.javafx.utils.filefilters.FileExtensionFilter;
import com.sun.javafx.geom.PickRay;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.concurrent.Worker;
import javafx.event.Event;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.PickResult;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.robot.Robot;
import javafx.scene.shape.Box;
import javafx.stage.Stage;

import org.controlsfx.control.action.Action;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ViewsTest {

    /** A caller's chart: its page, and a bridge JavaScript reports to. */
    public static class TestChart extends PlotlyWebViewChart {
        /**
         * The page completes this through the bridge, with the Plotly version and the count of
         * drawn plot elements separated by a space.
         */
        final CompletableFuture<String> plotly = new CompletableFuture<>();

        /**
         * This is completed with the result of a script run while the load worker is running again
         * after Plotly has loaded, which is the blank page that dispose loads.
         */
        final CompletableFuture<String> scriptWhileBlankLoads = new CompletableFuture<>();

        TestChart() {
            // The page comes from the chart.html resource resolved against this class.
            loadHtml(ViewsTest.class, "chart.html");
            engine.getLoadWorker().stateProperty().addListener((obs, old, state) -> {
                // The plotly check stops the first load of chart.html, which also passes through
                // RUNNING, from completing the future before the chart is ready.
                if (state == Worker.State.RUNNING && plotly.isDone()) {
                    scriptWhileBlankLoads.complete(String.valueOf(executeScript("1 + 1")));
                }
            });
        }

        @Override
        protected Object createJavaBridge() {
            // The returned object is what the page calls as javaApp, and its loaded method carries
            // the result back to Java.
            return new Bridge();
        }

        @Override
        protected void onPageReady() {
            // This adds a script tag for the Plotly library. Once that loads, it draws two points
            // into the element with id "plot" and, after drawing ends, reports through the bridge.
            // The URL is escaped because it is spliced into a quoted JavaScript string.
            executeScript("var s = document.createElement('script'); s.src = '" + escapeForJs(getPlotlyResourceUrl()) + "';"
                    + "s.onload = function() { Plotly.newPlot('plot', [{x: [1, 2], y: [3, 4]}]).then(function() {"
                    + " javaApp.loaded(Plotly.version + ' ' + document.querySelectorAll('.main-svg').length); }); };"
                    + "document.body.appendChild(s);");
        }

        /**
         * The class and its method are public because the web engine reaches bridge members by
         * reflection from JavaScript.
         */
        public class Bridge {
            public void loaded(String text) {
                plotly.complete(text);
            }
        }
    }

    @Test
    void plotlyChartLoadsPlotlyAndCallsItsBridge() throws Exception {
        TestChart chart = Fx.call(() -> {
            TestChart testChart = new TestChart();
            Fx.show(testChart, 500, 400);
            return testChart;
        });
        // The chart is returned out of the lambda so this wait, up to 60 seconds for Plotly to
        // load and draw, happens outside it.
        String loaded = chart.plotly.get(60, TimeUnit.SECONDS);
        assertTrue(loaded.startsWith("2.27.0 "), loaded);
        // The second word is the number of .main-svg elements, and a count above 0 shows the plot
        // was drawn.
        assertTrue(Integer.parseInt(loaded.split(" ")[1]) > 0, loaded);
        Fx.run(() -> {
            chart.dispose();
            ((Stage) chart.getScene().getWindow()).close();
        });
        // Scripts wait for the blank page of dispose to finish loading.
        assertEquals("null", chart.scriptWhileBlankLoads.get(10, TimeUnit.SECONDS));
    }

    /**
     * Returns the names of an item's children in tree order.
     */
    private static List<String> names(TreeItem<File> item) {
        return item.getChildren().stream().map(child -> child.getValue().getName()).collect(Collectors.toList());
    }

    @Test
    void fileTreeOpensFoldersLazilyThroughItsFilter(@TempDir Path dir) throws Exception {
        // The folder holds one matching file, one other file and a subfolder.
        Path presets = Files.createDirectories(dir.resolve("presets"));
        Files.writeString(presets.resolve("a.xml"), "");
        Files.writeString(presets.resolve("b.txt"), "");
        Files.createDirectories(presets.resolve("sub"));
        // The home folder must exist, because openHomeDirAction below opens it and the selection
        // is compared with it.
        Files.createDirectories(Path.of(System.getProperty("user.home")));
        Fx.run(() -> {
            FileViewPane pane = new FileViewPane();
            // Only files ending in xml pass this filter.
            pane.setFileFilter(new FileExtensionFilter("xml"));
            Stage stage = Fx.show(pane, 400, 600);
            assertTrue(pane.getStylesheets().get(0).endsWith("FileTreePane.css"));
            // Opening a folder selects it and lists its children through the filter.
            pane.openDirectory(presets.toFile());
            assertEquals(presets.toFile(), pane.getSelectedFile());
            TreeItem<File> selected = pane.getSelectionModel().getSelectedItem();
            // Folders stay, so they can be opened; of the files, only the filter's.
            assertEquals(List.of("sub", "a.xml"), names(selected));

            // A reused cell that turns empty drops its folder style.
            FileTreeCell cell = new FileTreeCell() {
                {
                    // updateItem is protected, so the instance initializer of an anonymous
                    // subclass calls it, first with a folder and then as an empty cell.
                    updateItem(presets.toFile(), false);
                    updateItem(null, true);
                }
            };
            assertFalse(cell.getStyleClass().contains("directory"));

            // The event argument is null, and the action still opens the home folder.
            pane.openHomeDirAction(null);
            // Both sides are made absolute before they are compared.
            assertEquals(new File(System.getProperty("user.home")).getAbsoluteFile(), pane.getSelectedFile().getAbsoluteFile());
            stage.close();
        });
        // By default the extension match ignores case, so "XML" accepts a.xml; with true as the
        // second argument the same file is refused.
        assertTrue(new FileExtensionFilter("XML").accept(presets.resolve("a.xml").toFile()));
        assertFalse(new FileExtensionFilter("XML", true).accept(presets.resolve("a.xml").toFile()));
    }

    @Test
    void viewerHandsClicksOnShapesToItsHandlers() throws Exception {
        List<ViewerEvent> events = new ArrayList<>();
        Fx.run(() -> {
            // The cube is 200 units wide, so its front face lies at z = -100 in its own space,
            // where the pick point below is placed.
            Box box = new Box(200, 200, 200);
            FXViewer viewer = new FXViewer(box);
            viewer.setPrefSize(400, 400);
            viewer.addHandler(new AbstractViewerHandler(EventType.PRIMARY_BUTTON_CLICKED) {
                @Override
                public void handle(ViewerEvent event) {
                    events.add(event);
                }
            });
            Stage stage = Fx.show(new Pane(viewer), 400, 400);
            javafx.geometry.Point3D center = box.localToScene(0, 0, 0);
            // The pick result names the box as the hit node, at that front-face point and at
            // distance 0.
            PickResult pick = new PickResult(box, box.localToScene(0, 0, -100), 0);
            // This is a synthesized primary click at the box centre, still since the press,
            // carrying the pick; the handler must receive it with box, viewer and mouse event
            // filled in.
            Event.fireEvent(box, new MouseEvent(MouseEvent.MOUSE_CLICKED, center.getX(), center.getY(), center.getX(), center.getY(),
                    MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, true, pick));
            // This is a plain move with no button; the handler listens only for
            // PRIMARY_BUTTON_CLICKED, so the list still holds one event.
            Event.fireEvent(box, new MouseEvent(MouseEvent.MOUSE_MOVED, center.getX(), center.getY(), center.getX(), center.getY(),
                    MouseButton.NONE, 0, false, false, false, false, false, false, false, true, false, true, pick));
            assertEquals(1, events.size());
            ViewerEvent event = events.get(0);
            assertSame(EventType.PRIMARY_BUTTON_CLICKED, event.getType());
            assertSame(box, event.getTarget());
            assertSame(viewer, event.getViewer());
            assertNotNull(event.getMouseEvent());
            stage.close();
        });
    }

    @Test
    void viewerTellsOnceOfEnteringAndLeavingAShape() throws Exception {
        // Handler calls add to this list on the FX side while the test thread reads it, so a
        // copy-on-write list is used.
        List<ViewerEvent> events = new CopyOnWriteArrayList<>();
        Box box = new Box(100, 100, 100);
        FXViewer viewer = Fx.call(() -> {
            box.setTranslateX(200);
            box.setTranslateY(200);
            FXViewer shown = new FXViewer(new Group(box));
            shown.setPrefSize(400, 400);
            shown.addHandler(new AbstractViewerHandler(EventType.MOUSE_ENTERED, EventType.MOUSE_EXITED) {
                @Override
                public void handle(ViewerEvent event) {
                    events.add(event);
                }
            });
            Fx.show(new Pane(shown), 400, 400);
            return shown;
        });
        // The pointer goes to 20,20, then 200,200 where the translated box sits, then 20,20 again;
        // the expected result is one enter and one exit.
        for (double at : new double[] {20, 200, 20}) {
            // JavaFX's Robot moves the real pointer, so the events come through the window system;
            // the half-second sleep gives each move time to be delivered before the next.
            Fx.run(() -> new Robot().mouseMove(viewer.localToScreen(at, at)));
            Thread.sleep(500);
        }
        // The window is hidden before the assertions so no later pointer movement reaches the
        // handler.
        Fx.run(() -> viewer.getScene().getWindow().hide());
        // Exactly one enter and one exit are expected, both targeting the box itself and not the
        // group around it.
        assertEquals(List.of(EventType.MOUSE_ENTERED, EventType.MOUSE_EXITED), events.stream().map(ViewerEvent::getType).toList());
        assertSame(box, events.get(0).getTarget());
        assertSame(box, events.get(1).getTarget());
    }

    @Test
    void menuBarIsLeftAsItIsOffMacOs() throws Exception {
        Fx.run(() -> {
            MenuItem about = new MenuItem("About");
            MenuItem exit = new MenuItem("Exit");
            Menu help = new Menu("Help", null, about);
            Menu file = new Menu("File", null, exit);
            MenuBar bar = new MenuBar(file, help);
            MacOsMenuUtils menus = new MacOsMenuUtils();
            // Each MenuItemGroup ties an item to its Action and to the menu it sits in;
            // MenuItemGroup is an inner class, hence menus.new.
            menus.buildMacOSAppMenu("Designer",
                    bar,
                    menus.new MenuItemGroup(about, new Action("About"), help),
                    menus.new MenuItemGroup(new MenuItem("Settings"), new Action("Settings"), file),
                    menus.new MenuItemGroup(exit, new Action("Exit"), file));
            // No native bar is expected here, and the bar must keep its menus and items unchanged,
            // with the Settings item never added to file.
            menus.installNativeMenuBar();
            assertFalse(menus.isNativeMenuBarInstalled());
            assertEquals(List.of(file, help), bar.getMenus());
            assertEquals(List.of(about), help.getItems());
            assertEquals(List.of(exit), file.getItems());
        });
    }

    @Test
    void stylesFontMaterialsAndPickRays() throws Exception {
        Fx.run(() -> {
            // The first class toggles on click; the second, "hover", is not checked here.
            ToggleStyleClassOnClick<Pane> toggle = new ToggleStyleClassOnClick<>("selected", "hover");
            Pane first = new Pane();
            Pane second = new Pane();
            toggle.addTarget(first);
            toggle.addTarget(second);
            // A primary click with no pick result adds "selected" to the clicked target.
            Event.fireEvent(first, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
            assertTrue(first.getStyleClass().contains("selected"));
            // Selecting another target moves the class, so it leaves the first node.
            toggle.select(second);
            assertFalse(first.getStyleClass().contains("selected"));
            assertTrue(second.getStyleClass().contains("selected"));
            // clear drops every target and removes the class from the node that had it.
            toggle.clear();
            assertTrue(toggle.getTargetNodes().isEmpty());
            assertFalse(second.getStyleClass().contains("selected"));

            MAFont font = new MAFont();
            // The returned node is a ControlsFX Glyph that carries the enum constant as its icon.
            Node glyph = font.create(MAFont.Glyph.LOUDSPEAKER);
            assertEquals(MAFont.Glyph.LOUDSPEAKER, ((org.controlsfx.glyphfont.Glyph) glyph).getIcon());
            // ControlsFX finds the font's glyph names through its registry.
            assertEquals("M", ((org.controlsfx.glyphfont.Glyph) glyph).getText());

            // The colour becomes the diffuse colour, and the specular colour is black.
            PhongMaterial material = MaterialFactory.createPhongMaterial(Color.RED);
            assertEquals(Color.RED, material.getDiffuseColor());
            assertEquals(Color.BLACK, material.getSpecularColor());

            AdvCameraService cameras = new AdvCameraService();
            AdvPerspectiveCamera perspective = new AdvPerspectiveCamera(true);
            Stage stage = Fx.show(new Pane(), 400, 300);
            stage.getScene().setCamera(perspective);
            // At the centre of the 400 × 300 scene, 200,150, the ray runs straight along the view
            // axis, so its x and y direction are 0.
            PickRay center = cameras.computePickRayRefl(perspective, 200, 150, new PickRay());
            assertEquals(0, center.getDirectionNoClone().x, 1e-9);
            assertEquals(0, center.getDirectionNoClone().y, 1e-9);
            assertNotNull(perspective.computePickRayRefl(10, 10, new PickRay()));
            AdvParallelCamera parallel = new AdvParallelCamera();
            stage.getScene().setCamera(parallel);
            // A parallel camera casts rays straight ahead, so the ray starts at the given point,
            // 50,60.
            PickRay straight = parallel.computePickRayRefl(50, 60, new PickRay());
            assertEquals(50, straight.getOriginNoClone().x, 1e-6);
            assertEquals(60, straight.getOriginNoClone().y, 1e-6);
            stage.close();
        });
    }
}
