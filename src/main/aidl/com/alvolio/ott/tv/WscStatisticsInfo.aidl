package com.alvolio.ott.tv;

parcelable WscStatisticsInfo;
