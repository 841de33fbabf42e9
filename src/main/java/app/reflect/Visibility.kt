/*
 * Lists four visibility levels; Callable.visibility may also be null.
 */
package app.reflect

enum class Visibility { PUBLIC, PROTECTED, INTERNAL, PRIVATE }
