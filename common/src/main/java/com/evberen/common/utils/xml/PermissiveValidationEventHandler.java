package com.evberen.common.utils.xml;

import jakarta.xml.bind.ValidationEvent;
import jakarta.xml.bind.ValidationEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A ValidationEventHandler that is more permissive to schema changes.
 * This allows XML files to be unmarshalled even when the schema has been updated
 * and contains unexpected elements (with warnings instead of failures).
 */
public class PermissiveValidationEventHandler implements ValidationEventHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(PermissiveValidationEventHandler.class);

    /**
     * Returns true for every event, so unmarshalling never aborts on a validation event; only the
     * log level differs.
     */
    @Override
    public boolean handleEvent(ValidationEvent event) {
        String message = event.getMessage();
        
        // Ignore specific errors that are likely due to schema updates
        if (message != null && (
                message.contains("unexpected element") && 
                (message.contains("PARAMETER") || message.contains("item")))) {
            // Debug level applies only to "unexpected element" messages that also mention
            // PARAMETER or item; everything else is logged as a warning.
            LOGGER.debug("Ignoring validation error: {}", message);
            return true; // Continue processing
        }
        
        // Log warnings for other validation events but don't fail
        LOGGER.warn("XML Validation warning/error: {} at line {}", 
                message, 
                event.getLocator() != null ? event.getLocator().getLineNumber() : "unknown");
        
        return true; // Continue processing
    }
}
