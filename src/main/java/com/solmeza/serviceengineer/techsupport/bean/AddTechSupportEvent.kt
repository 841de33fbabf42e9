/*
 * Defines an empty marker class that carries no data, only its type.
 */
package com.solmeza.serviceengineer.techsupport.bean

class AddTechSupportEvent
