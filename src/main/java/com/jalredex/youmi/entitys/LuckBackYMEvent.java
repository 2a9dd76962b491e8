/*
 * Fieldless marker class; an instance carries no data, so only its type means anything.
 */
package com.jalredex.youmi.entitys;

public class LuckBackYMEvent {
}
