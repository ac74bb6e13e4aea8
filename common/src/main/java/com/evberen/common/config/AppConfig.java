/*
 * Declares read-only application settings as an OWNER config interface: each method maps to a
 * property key, with defaults for version, production flag and speaker library path and source,
 * while the key constants let other code name those properties.
 */
package com.evberen.common.config;

public interface AppConfig extends Config {

    String PRODUCTION = "production";
    String SPEAKER_LIBRARY_PROD_PATH = "speakerlibrary.prod.path";
    String SPEAKER_LIBRARY_SOURCE = "speakerlibrary.source";

    @Key("version")
    @DefaultValue("0.0.0")
    String getVersion();

    @Key("company.webpage.link")
    String getWebpageLink();

    @Key("company.webpage.support.link")
    String getSupportLink();

    @Key("company.support.email")
    String getSupportEmail();

    @Key(PRODUCTION)
    @DefaultValue("false")
    boolean isProduction();

    @Key(SPEAKER_LIBRARY_PROD_PATH)
    @DefaultValue("../speaker-library")
    String speakerLibraryProdPath();

    @Key(SPEAKER_LIBRARY_SOURCE)
    @DefaultValue("filesystem")
    String speakerLibrarySource();

}
