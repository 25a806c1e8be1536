/*
 * Names the four HTTP request methods as enum constants.
 */
package br.com.dravevia.gestaocarteiras.commons.enums;

public enum GcEnumHttpMethod {
	GET, POST, PUT, DELETE
}
