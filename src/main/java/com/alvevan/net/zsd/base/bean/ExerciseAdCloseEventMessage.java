/*
 * Has no fields or methods; an instance carries only its type.
 */
package com.alvevan.net.zsd.base.bean;

public class ExerciseAdCloseEventMessage {
}
