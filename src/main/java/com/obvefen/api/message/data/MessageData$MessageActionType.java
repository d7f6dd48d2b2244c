package com.obvefen.api.message.data;

/**
 * Enum representing the action type
 */
public enum MessageData$MessageActionType {
  /**
   * Handle action is a deep link
   */
  DEEP_LINK ,
  /**
   * Handle as full screen action
   */
  FULL_SCREEN,
  /**
   * Handle as external link action
   */
  EXTERNAL_LINK
}
