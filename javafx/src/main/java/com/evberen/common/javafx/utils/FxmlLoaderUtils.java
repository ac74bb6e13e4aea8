/*
 * Loads an FXML file whose root and controller are both one existing object, as custom controls
 * built with fx:root need. Each overload starts from a new loader that inherits only the given
 * loader's controller factory. It resolves the file relative to the controller's class and can
 * attach a resource bundle for %key lookups.
 */
package com.evberen.common.javafx.utils;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;

public final class FxmlLoaderUtils {

    private FxmlLoaderUtils() {
    }

    public static void loadFxml(FXMLLoader fxmlLoader, String fxmlUrl, Object controller) throws IOException {
        FXMLLoader loader = cloneFxmlLoader(fxmlLoader);
        // Resolved like Class.getResource: a leading slash reads from the classpath root,
        // otherwise the path is relative to the controller's package; a missing file gives a null
        // location.
        URL fxmlFileUrl = controller.getClass().getResource(fxmlUrl);
        loader.setLocation(fxmlFileUrl);
        loader.setRoot(controller);
        loader.setController(controller);
        loader.load();
    }

    public static void loadFxml(FXMLLoader fxmlLoader, String fxmlUrl, Object controller, String bundlePath)
        throws IOException {
        FXMLLoader loader = cloneFxmlLoader(fxmlLoader);
        URL fxmlFileUrl = controller.getClass().getResource(fxmlUrl);
        loader.setLocation(fxmlFileUrl);
        loader.setRoot(controller);
        loader.setController(controller);

        // Looked up for the default locale; a missing bundle throws MissingResourceException
        // before anything is loaded.
        ResourceBundle bundle = ResourceBundle.getBundle(bundlePath);
        loader.setResources(bundle);
        loader.load();
    }

    public static void loadFxml(FXMLLoader fxmlLoader, String fxmlUrl, Object controller, ResourceBundle bundle)
        throws IOException {
        FXMLLoader loader = cloneFxmlLoader(fxmlLoader);
        URL fxmlFileUrl = controller.getClass().getResource(fxmlUrl);
        loader.setLocation(fxmlFileUrl);
        loader.setRoot(controller);
        loader.setController(controller);
        loader.setResources(bundle);
        loader.load();
    }

    private static FXMLLoader cloneFxmlLoader(FXMLLoader fxmlLoader) {
        FXMLLoader loader = new FXMLLoader();
        loader.setControllerFactory(fxmlLoader.getControllerFactory());
        return loader;
    }
}
