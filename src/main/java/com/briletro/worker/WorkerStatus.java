/*
 * Lists every state a worker can show, with its lang key and a lenient parser.
 */
package com.briletro.worker;

import java.util.Locale;

public enum WorkerStatus {
    UNASSIGNED, TRAVELING_TO_WORK, WORKING, HUNGRY, EATING, NO_FOOD, UNPAID, NO_TOOL, OUTPUT_FULL,
    OFF_DUTY, INVALID_WORKPLACE, INVALID_MINING_DEPTH, WRONG_DIMENSION,
    RETURNING_HOME, CANNOT_REACH_WORKPLACE, WORKER_UNAVAILABLE;
    /**
     * Locale.ROOT keeps the lower-casing the same under any system locale.
     */
    public String translationKey() { return "gui.briletro.status." + name().toLowerCase(Locale.ROOT); }
    /**
     * A null or unknown name falls back to UNASSIGNED.
     */
    public static WorkerStatus parse(String value) { try { return valueOf(value); } catch (IllegalArgumentException | NullPointerException ignored) { return UNASSIGNED; } }
}
