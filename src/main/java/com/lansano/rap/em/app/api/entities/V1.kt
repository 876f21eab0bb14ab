/*
 * Holds a fixed set of string values in one immutable data class, with no logic of its own. Each
 * property is a read-only, non-null String that is set only through the constructor, so every
 * value must be supplied when an instance is built. Equality, hashing, copy and component
 * functions come from the data class.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

/**
 * Each property except accounts and faculty carries a b_2 annotation whose string is the
 * snake_case form of the property name. For example, marketingModalViews pairs with
 * "marketing_modal_views". The two unannotated properties keep only their Kotlin names.
 */
data class V1(
    @b_2("simple_feed_items")
    val simpleFeedItems: String,
    @b_2("admin_playlists")
    val adminPlaylists: String,
    val accounts: String,
    val faculty: String,
    @b_2("marketing_hero_banners")
    val marketingHeroBanners: String,
    @b_2("marketing_callouts")
    val marketingCallouts: String,
    @b_2("marketing_mini_banners")
    val marketingMiniBanners: String,
    @b_2("marketing_modal")
    val marketingModal: String,
    @b_2("marketing_modal_views")
    val marketingModalViews: String,
    @b_2("marketing_collection_document_name_audio")
    val marketingCollectionDocumentNameAudio: String,
    @b_2("marketing_collection_document_name_video")
    val marketingCollectionDocumentNameVideo: String,
    @b_2("marketing_collection_document_name_profile")
    val marketingCollectionDocumentNameProfile: String,
    @b_2("marketing_collection_document_name_library")
    val marketingCollectionDocumentNameLibrary: String,
    @b_2("marketing_collection_document_name_dashboard")
    val marketingCollectionDocumentNameDashboard: String,
    @b_2("marketing_collection_sub_path_audio")
    val marketingCollectionSubPathAudio: String,
    @b_2("account_dismissed_continue_listening_items")
    val accountDismissedContinueListeningItems: String,
    @b_2("account_callout_views")
    val accountCalloutViews: String,
    @b_2("web_view_templates")
    val webViewTemplates: String,
    @b_2("account_claimed_cme")
    val accountClaimedCme: String,
    @b_2("cme_credit_providers")
    val cmeCreditProviders: String,
    @b_2("cme_credit_provider_document_name")
    val cmeCreditProviderDocumentName: String,
    @b_2("cme_callouts_path")
    val cmeCalloutsPath: String,
    @b_2("cme_callouts_collection_document_name_dashboard")
    val cmeCalloutsCollectionDocumentNameDashboard: String,
    @b_2("recent_searches")
    val recentSearches: String,
    @b_2("account_callouts")
    val accountCallouts: String,
    @b_2("account_callouts_collection_document_name_profile")
    val accountCalloutsCollectionDocumentNameProfile: String,
    @b_2("account_callouts_collection_document_name_search")
    val accountCalloutsCollectionDocumentNameSearch: String
)
