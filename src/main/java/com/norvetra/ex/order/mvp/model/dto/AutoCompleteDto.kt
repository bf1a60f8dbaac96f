/*
 * Holds a nested response of text predictions, each with its own id, description and structure.
 * The snake_case field names match the keys of the data they are filled from. Every level is
 * Serializable, so a whole result can be passed on in one piece.
 */
package com.norvetra.ex.order.mvp.model.dto

import java.io.Serializable

class AutoCompleteDto : Serializable {
    var status: String? = null
    var predictions: List<PredictionsBean>? = null

    class PredictionsBean : Serializable {
        var structured_formatting: StructuredFormattingBean? = null
        /**
         * Non-null with an empty default, unlike the nullable reference and id, so callers need no
         * null check; an empty string means no id was set.
         */
        var place_id: String = ""
        var reference: String? = null
        var description: String? = null
        var id: String? = null
        /**
         * Each entry is an offset and length pair marking a span, so offset 2 with length 3 covers
         * characters 2 to 4.
         */
        var matched_substrings: List<MatchedSubstringsBean>? = null
        var terms: List<TermsBean>? = null
        var types: List<String>? = null
        var distance_meters: Int = 0

        class StructuredFormattingBean : Serializable {
            var main_text: String = ""
            var secondary_text: String = ""
            var main_text_matched_substrings: List<MainTextMatchedSubstringsBean>? = null

            class MainTextMatchedSubstringsBean : Serializable {
                var length: Int = 0
                var offset: Int = 0
            }
        }

        class MatchedSubstringsBean : Serializable {
            var length: Int = 0
            var offset: Int = 0
        }

        class TermsBean : Serializable {
            var value: String? = null
            var offset: Int = 0
        }
    }
}
