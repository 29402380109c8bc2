/* Stand-in for the tile list library's listener, written from the tiles' calls; the library is served by no registry. */
package com.tiles.view;

public interface TileListener {
    void onTileClick(QuickTile tile);
}
