/*
 * Empty class with no members or companion constants.
 */
package chat.core.target

class ConversationConstants
