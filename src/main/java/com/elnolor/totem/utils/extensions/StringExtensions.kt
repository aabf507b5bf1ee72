package com.elnolor.totem.utils.extensions

import java.util.regex.Pattern

private val EMAIL_RFC_3696_ADDRESS_PATTERN: Pattern = Pattern.compile("[A-Z0-9a-z#\$%&'*+–/=?^_`.{|}~-]{1,256}@[A-Za-z0-9.-]{1,64}\\.[A-Za-z]{2,25}")

/**
 * Requires a whole-string match, so surrounding spaces or text make it return false.
 */
fun CharSequence.isEmail(): Boolean = EMAIL_RFC_3696_ADDRESS_PATTERN.matcher(this).matches()
