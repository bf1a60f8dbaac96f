/*
 * Holds a place lookup result: a status and candidate places, each with an id, address, name and
 * geometry.
 */
package com.norvetra.ex.order.mvp.model.dto

class CandidatesDto {

    var status: String? = null
    var candidates: List<CandidatesBean>? = null

    class CandidatesBean {

        var place_id: String? = null
        var geometry: GeometryBean? = null
        var formatted_address: String? = null
        var name: String? = null

        class GeometryBean {

            var location: LocationBean? = null
            /**
             * The northeast and southwest corners bound a box. They are separate classes, but each
             * has the same lat and lng fields.
             */
            var viewport: ViewportBean? = null

            class LocationBean {

                /**
                 * Both default to 0.0, so a location object with no values set reads as 0,0 rather
                 * than null.
                 */
                var lat: Double = 0.toDouble()
                var lng: Double = 0.toDouble()
            }

            class ViewportBean {

                var northeast: NortheastBean? = null
                var southwest: SouthwestBean? = null

                class NortheastBean {

                    var lat: Double = 0.toDouble()
                    var lng: Double = 0.toDouble()
                }

                class SouthwestBean {

                    var lat: Double = 0.toDouble()
                    var lng: Double = 0.toDouble()
                }
            }
        }
    }
}
