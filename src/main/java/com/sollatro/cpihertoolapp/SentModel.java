/*
 * Adds nothing to NameModel's name, number and body.
 */
package com.sollatro.cpihertoolapp;

public class SentModel extends NameModel {
}
