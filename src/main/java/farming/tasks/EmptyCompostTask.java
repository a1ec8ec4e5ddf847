/*
 * Declares an empty task class with no members or behaviour.
 */
package farming.tasks;

public class EmptyCompostTask {
}
