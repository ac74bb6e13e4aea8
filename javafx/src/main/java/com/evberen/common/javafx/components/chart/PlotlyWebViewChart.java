package com.evberen.common.javafx.components.chart;

import javafx.concurrent.Worker;
import javafx.event.Event;
import javafx.scene.Parent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

/**
 * A chart component backed by a WebView and the Plotly.js library.
 *
 * <p>
 * The Plotly.js library is bundled on the classpath and its URL is
 * available via {@link #getPlotlyResourceUrl()}.
 * Scroll events on the WebView are intercepted and forwarded to the
 * parent container.
 * </p>
 *
 * <h3>Java-to-JavaScript bridge</h3>
 * <p>
 * Once a page has loaded, the WebEngine's JavaScript window object receives a
 * "javaApp" member, the object returned by {@link #createJavaBridge()}, whose
 * public methods JavaScript can call.
 * </p>
 */
public abstract class PlotlyWebViewChart extends VBox {

    /**
     * Set only from the load-complete listener, so executeScript returns null until a page has
     * finished loading.
     */
    protected WebView webView;
    protected WebEngine engine;
    protected boolean pageReady = false;

    /**
     * Holds a reference to the Java bridge object exposed to JavaScript as
     * {@code javaApp} in the WebEngine's global scope. Created by
     * {@link #createJavaBridge()} when a page has finished loading.
     */
    private Object javaBridge;

    /**
     * Constructs a new PlotlyWebViewChart with a WebView container.
     * Sets up the WebView with appropriate sizing, adds it to the VBox,
     * installs a scroll event filter, and registers a load-complete
     * listener that exposes the Java bridge and then calls
     * {@link #onPageReady()}.
     */
    protected PlotlyWebViewChart() {
        webView = new WebView();
        // A zero minimum size lets the WebView shrink below its preferred size, so the VBox can
        // give it any height and Vgrow ALWAYS hands it all spare space.
        webView.setMinWidth(0);
        webView.setMinHeight(0);
        VBox.setVgrow(webView, Priority.ALWAYS);
        getChildren().add(webView);

        engine = webView.getEngine();

        // Intercept scroll events on the WebView and redirect them to the parent
        // so that the surrounding pane scrolls instead.
        webView.addEventFilter(ScrollEvent.SCROLL, event -> {
            // With no parent the event is left unconsumed and the WebView scrolls its own page as
            // usual.
            Parent parent = getParent();
            if (parent != null) {
                // The copy keeps the source but targets the parent, and consuming the original
                // stops the WebView from scrolling its page as well.
                Event redirected = event.copyFor(event.getSource(), parent);
                Event.fireEvent(parent, redirected);
                event.consume();
            }
        });

        // Runs on every successful load, including each loadHtml call and the about:blank load in
        // dispose, so a new bridge is created and onPageReady runs again each time. While any
        // other load is under way the page is not ready.
        engine.getLoadWorker().stateProperty().addListener((obs, old, state) -> {
            pageReady = false;
            if (state == Worker.State.SUCCEEDED) {
                // Expose the Java bridge to JavaScript.  javaBridge is
                // created by createJavaBridge(), which subclasses implement
                // to supply their own bridge.
                JSObject window = (JSObject) engine.executeScript("window");
                // Keeping the bridge in a field holds a strong reference to it for as long as the
                // chart lives.
                javaBridge = createJavaBridge();
                window.setMember("javaApp", javaBridge);
                // Set before onPageReady so that executeScript already works inside that callback.
                pageReady = true;
                onPageReady();
            }
        });
    }

    /**
     * Creates the Java bridge object that will be exposed to JavaScript as
     * the {@code javaApp} member of the WebEngine's global scope.
     *
     * <p>
     * This is called each time a page has finished loading successfully.
     * </p>
     *
     * @return an object whose public methods will be accessible from JavaScript
     */
    protected abstract Object createJavaBridge();

    /**
     * Callback invoked once the HTML page has finished loading into the WebEngine
     * and the Java bridge has been exposed.
     * Subclasses override this to perform initialisation that requires a ready page.
     */
    protected void onPageReady() {
        // Subclasses override this to perform page-dependent initialisation
    }

    /**
     * Loads an HTML resource from the classpath into the WebEngine.
     * The resource is resolved as a URL and loaded via {@code engine.load()}.
     *
     * @param referenceClass the class whose classloader and package provide the resource
     * @param resourceFileName the name of the HTML resource (relative to the class's package)
     */
    protected void loadHtml(Class<?> referenceClass, String resourceFileName) {
        // getResource returns null for a missing resource, which makes this line throw a
        // NullPointerException.
        String url = referenceClass.getResource(resourceFileName).toExternalForm();
        engine.load(url);
    }

    /**
     * Executes a JavaScript script in the WebEngine, but only if the page
     * has finished loading. Returns null if called before the page is ready.
     *
     * @param script the JavaScript code to execute
     * @return the result of the script execution, or null if the page is not ready
     */
    protected Object executeScript(String script) {
        if (!pageReady) {
            return null;
        }
        return engine.executeScript(script);
    }

    /**
     * Returns the external URL of the locally-bundled Plotly.js library.
     *
     * @return the URL to the plotly-2.27.0.min.js resource
     */
    protected static String getPlotlyResourceUrl() {
        // Resolved relative to this class's package, not the subclass's.
        return PlotlyWebViewChart.class.getResource("plotly-2.27.0.min.js").toExternalForm();
    }

    /**
     * Escapes a string for safe embedding in JavaScript string literals.
     * Replaces backslash and single quote with escaped versions.
     *
     * @param s the string to escape
     * @return the escaped string
     */
    protected static String escapeForJs(String s) {
        // Backslashes are doubled first so that the backslashes added before quotes are not
        // doubled again, e.g. a'b\c becomes a\'b\\c. Only suitable for single-quoted literals.
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Disposes of resources held by this chart, including the WebView content.
     * Loads a blank page into the WebEngine to release the previous HTML document.
     */
    public void dispose() {
        // Load about:blank to release the HTML document held by the WebView
        engine.load("about:blank");
    }

}
