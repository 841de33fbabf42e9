/*
 * Holds one fault-part record for a work order as a mutable bean: identity and ticket links, fault
 * mode, supplier, repair and maintenance types, campaign, creation data, location and distance, a
 * drawing reference, a remark, an outer-application flag and a raw attachment group. Each field
 * has a plain getter and setter that only store and return the value, with no checks, defaults or
 * conversion. Fields stay null, or false, until something sets them. Two accessor pairs do not
 * follow their field names, so tools that bind by accessor and tools that bind by field see
 * different property names.
 */
package com.solmeza.serviceengineer.workorder.bean;

import com.google.gson.JsonObject;

/**
 * @description: 故障件数据
 */
public class FaultPrincipal {

    /**
     * Every value here is kept as a String, including coordinates, distance and creation time, so
     * callers must parse and check them themselves.
     */
    private String id,
            faultModeCode,
            faultModeDescription,
            supplierCode,
            supplierName,
            supplierRepairType,
            seqno,
            remark,
            campaignId,
            latitude,
            longitude,
            outerLocation,
            faultPrincipalCode,
            campaignName,
            createTime,
            maintainTypeName,
            maintainType,
            faultPrincipalName,
            outerDistance,
            repairType,
            repairTypeName,
            createBy,
            faultPrincipalDrawing,
            repairDescription,
            ticketId;
    /**
     * Defaults to false; getRefApplyOuter and isRefApplyOuter both read this one field.
     */
    private boolean refApplyOuter;
    /**
     * Kept as an untyped Gson JsonObject, so its inner keys are not checked by this class.
     */
    private JsonObject maintainAttachmentGroup;

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFaultModeCode() {
        return faultModeCode;
    }

    public String getFaultModeDescription() {
        return faultModeDescription;
    }

    public String getFaultPrincipalCode() {
        return faultPrincipalCode;
    }

    public String getFaultPrincipalDrawing() {
        return faultPrincipalDrawing;
    }

    public String getFaultPrincipalName() {
        return faultPrincipalName;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the stored reference itself, so changes made through it also change this bean's
     * object.
     */
    public JsonObject getMaintainAttachmentGroup() {
        return maintainAttachmentGroup;
    }

    public String getMaintainType() {
        return maintainType;
    }

    public String getMaintainTypeName() {
        return maintainTypeName;
    }

    public String getOuterDistance() {
        return outerDistance;
    }

    public String getOuterLocation() {
        return outerLocation;
    }

    /**
     * Reads the field remark under the property name partsRemark; a field-based mapper such as
     * Gson's default sees remark, while an accessor-based one sees partsRemark.
     */
    public String getPartsRemark() {
        return remark;
    }

    /**
     * Same value as isRefApplyOuter; both accessors exist, so either naming convention finds the
     * flag.
     */
    public boolean getRefApplyOuter() {
        return refApplyOuter;
    }

    public String getRepairDescription() {
        return repairDescription;
    }

    public String getRepairType() {
        return repairType;
    }

    public String getRepairTypeName() {
        return repairTypeName;
    }

    public String getSeqno() {
        return seqno;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierRepairType() {
        return supplierRepairType;
    }

    public String getTicketId() {
        return ticketId;
    }

    /**
     * Returns the same field as getRefApplyOuter.
     */
    public boolean isRefApplyOuter() {
        return refApplyOuter;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFaultModeCode(String faultModeCode) {
        this.faultModeCode = faultModeCode;
    }

    public void setFaultModeDescription(String faultModeDescription) {
        this.faultModeDescription = faultModeDescription;
    }

    public void setFaultPrincipalCode(String faultPrincipalCode) {
        this.faultPrincipalCode = faultPrincipalCode;
    }

    /**
     * The parameter is named principalDrawing, but the value goes into faultPrincipalDrawing.
     */
    public void setFaultPrincipalDrawing(String principalDrawing) {
        this.faultPrincipalDrawing = principalDrawing;
    }

    public void setFaultPrincipalName(String faultPrincipalName) {
        this.faultPrincipalName = faultPrincipalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Stores the given object without copying it, so the caller and this bean share it.
     */
    public void setMaintainAttachmentGroup(JsonObject maintainAttachmentGroup) {
        this.maintainAttachmentGroup = maintainAttachmentGroup;
    }

    public void setMaintainType(String maintainType) {
        this.maintainType = maintainType;
    }

    public void setMaintainTypeName(String maintainTypeName) {
        this.maintainTypeName = maintainTypeName;
    }

    public void setOuterDistance(String outerDistance) {
        this.outerDistance = outerDistance;
    }

    public void setOuterLocation(String outerLocation) {
        this.outerLocation = outerLocation;
    }

    /**
     * Writes the field remark, the counterpart of getPartsRemark.
     */
    public void setPartsRemark(String remark) {
        this.remark = remark;
    }

    public void setRefApplyOuter(boolean refApplyOuter) {
        this.refApplyOuter = refApplyOuter;
    }

    public void setRepairDescription(String repairDescription) {
        this.repairDescription = repairDescription;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public void setRepairTypeName(String repairTypeName) {
        this.repairTypeName = repairTypeName;
    }

    /**
     * Stores seqno as text with no numeric check, so values such as leading zeros are kept exactly
     * as given.
     */
    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setSupplierRepairType(String supplierRepairType) {
        this.supplierRepairType = supplierRepairType;
    }

    /**
     * Stores ticketId as given, with no format or null check.
     */
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
