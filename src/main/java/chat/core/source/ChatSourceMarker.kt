/*
 * Empty marker interface with no members, extended by ChatRepository.
 */
package chat.core.source

interface ChatSourceMarker
