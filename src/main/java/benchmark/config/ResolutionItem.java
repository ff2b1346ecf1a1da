/*
 * Adds no members to ResolutionLimitItem; EncoderConfig holds one per codec and resolution slot.
 */
package benchmark.config;

import benchmark.limits.ResolutionLimitItem;

public class ResolutionItem extends ResolutionLimitItem {
}
