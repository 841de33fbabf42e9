/*
 * Exposes the Java annotation instances attached to some declaration.
 */
package app.reflect

import java.lang.annotation.Annotation

interface Annotated {
    val annotations: List<Annotation>
}
