/*
 * Holds a service card's image, service item and two_code strings; all are given at construction
 * and can be replaced through setters.
 */
package com.norraren.sousoudaojia.entity;

public class ServiceCardEntity {
    private String img, ServiceItem;
    private String two_code;

    public ServiceCardEntity(String img, String serviceItem, String two_code) {
        this.img = img;
        // No "this." is needed here because the field ServiceItem and the parameter serviceItem
        // differ in case.
        ServiceItem = serviceItem;
        this.two_code = two_code;
    }

    @Override
    public String toString() {
        // Prints under the label FragmentEntity, with Service_item as the label for the item.
        return "FragmentEntity{" +
                "img='" + img + '\'' +
                ", Service_item='" + ServiceItem + '\'' +
                ", two_code='" + two_code + '\'' +
                '}';
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getServiceItem() {
        return ServiceItem;
    }

    public void setServiceItem(String serviceItem) {
        ServiceItem = serviceItem;
    }

    /**
     * getTwoCode and setTwoCode read and write the two_code field.
     */
    public String getTwoCode() {
        return two_code;
    }

    public void setTwoCode(String two_code) {
        this.two_code = two_code;
    }
}
