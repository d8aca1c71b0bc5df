package com.jalrorex.healthydiet.billing

/**
 * Implemented by screens that own a BillingManager, so their parts can reach it. A Kotlin
 * property, so Kotlin screens override it as a val and Java screens as getBillingManager().
 */
interface BillingProvider {
    val billingManager: BillingManager
}
