package com.pelratra.managers;

/**
 * What a list of playable items tells about the user's actions on them. The adapters only hand it
 * on to their base class.
 */
public interface PlayableItemInteractable {
}
