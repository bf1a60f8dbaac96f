// Stand-in for Google Cloud Translate (its server-side stack clashes with android-all): the translation service.
package com.google.cloud.translate;

public interface Translate {
    Translation translate(String text, TranslateOption... options);

    final class TranslateOption {
        final String name, value;

        private TranslateOption(String name, String value) { this.name = name; this.value = value; }

        public static TranslateOption sourceLanguage(String language) { return new TranslateOption("source", language); }
        public static TranslateOption targetLanguage(String language) { return new TranslateOption("target", language); }
    }
}
