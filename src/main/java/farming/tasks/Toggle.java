/*
 * A two-state switch, OFF or ON.
 */
package farming.tasks;

public enum Toggle
{
	OFF,
	ON
}
