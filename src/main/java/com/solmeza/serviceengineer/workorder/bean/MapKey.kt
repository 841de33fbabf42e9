/*
 * Declares an empty class with no members that can be built without arguments.
 */
package com.solmeza.serviceengineer.workorder.bean

class MapKey
