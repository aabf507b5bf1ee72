/*
 * Subclasses FileProvider without changes, so the app has its own provider class.
 */
package com.elnolor.totem.app

import androidx.core.content.FileProvider

class ShareFileProvider : FileProvider()
