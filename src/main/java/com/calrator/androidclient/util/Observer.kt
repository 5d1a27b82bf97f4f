/*
 * Declares Observer as an empty marker interface with no members.
 */
package com.calrator.androidclient.util

interface Observer
