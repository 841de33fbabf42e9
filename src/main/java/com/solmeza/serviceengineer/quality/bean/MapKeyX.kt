/*
 * Declares an empty class with no members, properties or behavior.
 */
package com.solmeza.serviceengineer.quality.bean

class MapKeyX
