/*
 * Mutable holder for one message's contact name, number and body; GetInbox fills one per inbox row
 * through the setters.
 */
package com.sollatro.cpihertoolapp;

public class NameModel {
    String name, number, body;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
