/*
 * Declares an empty class with no members, state or behavior.
 */
package com.talrorel.core.impl.network

class NotificationHolder
