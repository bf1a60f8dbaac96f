// Stand-in for Google Cloud Translate (its server-side stack clashes with android-all): one translated text.
package com.google.cloud.translate;

public final class Translation {
    private final String translatedText;

    Translation(String translatedText) { this.translatedText = translatedText; }

    public String getTranslatedText() { return translatedText; }
}
