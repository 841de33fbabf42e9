/*
 * Mutable bean carrying the parameters of a technical support request, all held as Strings. Each
 * field has a plain getter and setter with no validation, conversion or defaults. A newly created
 * instance has every field null until its setter is called.
 */
package com.solmeza.serviceengineer.techsupport.bean;

/**
 * Description:技术支持参数
 */
public class UpTechParms {
    /**
     * None of the fields is initialised, so a getter returns null for any field whose setter has
     * not been called.
     */
    private String branch;
    private String carOwnerPhone;
    private String contactPhone;
    private String description;
    private String engineCode;
    private String engineType;
    private String equipmentCode;
    /**
     * id and ticketId are separate fields; setting one never fills in the other.
     */
    private String id;
    private String plateNumber;
    private String priorityLevel;
    private String serialNumber;
    private String supportType;
    private String techLabel;
    private String ticketId;
    private String vin;

    /**
     * Getters return the stored reference exactly as it was set, including null or an empty
     * string.
     */
    public String getBranch() {
        return branch;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDescription() {
        return description;
    }

    public String getEngineCode() {
        return engineCode;
    }

    public String getEngineType() {
        return engineType;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public String getId() {
        return id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPriorityLevel() {
        return priorityLevel;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSupportType() {
        return supportType;
    }

    public String getTechLabel() {
        return techLabel;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Setters store the argument as given. Nothing trims, checks format or length, or rejects null
     * or empty values, so callers must validate before filling this bean.
     */
    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        this.carOwnerPhone = carOwnerPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPriorityLevel(String priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }

    public void setTechLabel(String techLabel) {
        this.techLabel = techLabel;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
