/*
 * Defines an empty, non-subclassable class that holds no state or behaviour.
 */
package com.solmeza.serviceengineer.repairinstruction.bean;

public final class RepairInstructionParams {
}
