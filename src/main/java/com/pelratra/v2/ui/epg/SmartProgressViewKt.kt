package com.pelratra.v2.ui.epg

/**
Чтобы на экранах < 5" не показывал не нужный прогресс
*/
