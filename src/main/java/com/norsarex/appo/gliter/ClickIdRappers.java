/*
 * Callback a list adapter uses to report a tapped item as one string.
 */
package com.norsarex.appo.gliter;

public  interface  ClickIdRappers {
        void idOfRa(String id);
    }
