package com.norlelor.video.app.rewardpoint
