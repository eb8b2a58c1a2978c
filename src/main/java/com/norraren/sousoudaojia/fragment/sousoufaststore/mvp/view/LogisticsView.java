/*
 * One callback handing a LogisticsModel to the screen that displays logistics.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.LogisticsModel;

public interface LogisticsView {
    void showLogistics(LogisticsModel logisticsModel);
}
