/*
 * Declares an empty class that carries no fields or methods.
 */
package com.solmeza.serviceengineer.inventory.bean

class PubCreatEvent {

}
