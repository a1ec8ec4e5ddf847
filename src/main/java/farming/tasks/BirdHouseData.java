/*
 * Immutable Lombok value pairing a bird house space with a varp and timestamp.
 */
package farming.tasks;

import lombok.Value;

@Value
public class BirdHouseData {
    Birdhouse space;
    int varp;
    long timestamp;
}
