/*
 * Combines container, annotation and element roles, adding a Java class name.
 */
package app.reflect

interface Classifier<T> : DeclarationContainer, Annotated, Element {
    val javaClassName: String
}
