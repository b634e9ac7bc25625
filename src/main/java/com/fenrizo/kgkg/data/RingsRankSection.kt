/*
 * Bundles one ranking section's type, image resource integers and song list.
 */
package com.fenrizo.kgkg.data

data class RingsRankSection(val type: String, val titleImageRes: Int, val coverRes: Int, val songs: List<SongList>)
