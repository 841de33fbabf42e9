/*
 * An annotated type whose classifier element may be null.
 */
package app.reflect

interface Type : Annotated {
    fun getClassifier(): Element?
}
