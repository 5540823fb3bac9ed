/*
 * Holds a pair of strings, imageUri and nameOfRapper, set through the constructor and read or
 * replaced through plain getters and setters.
 */
package com.norsarex.appo.gliter.data;

public class DataShop {
    private String imageUri,nameOfRapper;
    public DataShop(String imageUri, String nameOfRapper) {
        this.imageUri = imageUri;
        this.nameOfRapper=nameOfRapper;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getNameOfRapper() {
        return nameOfRapper;
    }

    public void setNameOfRapper(String nameOfRapper) {
        this.nameOfRapper = nameOfRapper;
    }
}
