/*
 * Carries one person's contact, address and order fields as public strings, filled in by whichever
 * constructor matches the data at hand. Fields a constructor doesn't take stay null. Since all
 * fields are public they can also be set or read directly, though only extraInfo has a getter.
 */
package com.norsarex.appo.gliter.data;

public class User {
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Parameter order differs between constructors: this one takes message after number and
     * quantity after zipCode, while the twelve-argument one has no message or extraInfo and takes
     * quantity last, so same-typed arguments can be swapped without a compile error.
     */
    public User(String username, String lastName, String number, String message, String country,
                String city, String adress, String zipCode, String quantity, String email,
                String productId, String price, String nameofproduct,String extraInfo){
        this.username = username;
        this.lastName=lastName;
        this.number=number;
        this.message = message;
        this.country=country;
        this.city=city;
        this.adress=adress;
        this.zipCode=zipCode;
        this.quantity=quantity;
        this.email=email;
        this.productId=productId;
        this.price=price;
        this.nameofproduct=nameofproduct;
        this.extraInfo=extraInfo;
    }
    public User(){}
    public User(String username, String number, String email,String message){
        this.username =username;
        this.email=email;
        this.number=number;
        this.message =message;
    }
    public User(String username, String number, String email,String message,String productId){
        this.username =username;
        this.email=email;
        this.number=number;
        this.message =message;
        this.productId=productId;
    }
    public User(String username,String lastName,String number,String country,String city,String adress,String zipCode,String email,
                String productId,String price,String nameofproduct,String quantity){
        this.username =username;
        this.lastName=lastName;
        this.number=number;
        this.country=country;
        this.city=city;
        this.adress=adress;
        this.zipCode=zipCode;
        this.email=email;
        this.productId=productId;
        this.price=price;
        this.nameofproduct=nameofproduct;
        this.quantity=quantity;
    }
    public String username,email,number,message,productId,lastName,country,city,adress,zipCode,quantity,nameofproduct,price, extraInfo;
}
