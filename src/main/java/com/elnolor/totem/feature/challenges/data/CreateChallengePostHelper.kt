/*
 * Fetches every challenge for the stored company and team ids on Dispatchers.Default inside the
 * activity's lifecycleScope. It then tells the callback whether any challenge is active. The
 * callback runs back on the scope's own dispatcher, and it is skipped if the scope is cancelled
 * first.
 */
package com.elnolor.totem.feature.challenges.data

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.feature.challenges.data.mapper.toDomain

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun AppCompatActivity.checkActiveChallenges(function: (Boolean) -> Unit) {
    lifecycleScope.launch {
        val challenges = try { withContext(Dispatchers.Default) {
            AppSingleton.getInstance().apiService.getAllChallenges(
                TotemSharedPreferences.getPrefs().companyId.toString(),
                TotemSharedPreferences.getPrefs().teamId.toString()
            ).toDomain()
        } } catch (e: CancellationException) {
            // Rethrowing keeps lifecycle cancellation from being treated as a failed request.
            throw e
        } catch (e: Exception) {
            // Any other failure becomes null, so the callback receives false.
            null
        }
        function(challenges?.find { it.isActive } != null)
    }
}
