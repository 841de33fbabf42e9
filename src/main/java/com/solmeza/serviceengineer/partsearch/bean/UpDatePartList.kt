/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.solmeza.serviceengineer.partsearch.bean

class UpDatePartList
