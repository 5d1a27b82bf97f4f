package com.calrator.androidclient.fragments.rate

/**
 * The rating dialog of the drawer's "rate us" item (its title): 4 or 5 stars open the store
 * review page, fewer a mail ticket with the typed issue.
 */
class RateDialogFragment : BaseRateDialogFragment()
